/*
 * Declares the decoder contract for incoming WebSocket messages: init and destroy bracket a
 * decoder's use with an EndpointConfig, and four subtypes cover text or binary input, whole or
 * streamed, with willDecode as a pre-check on the whole forms.
 */
package com.elletra.mc8x9.javax.websocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.ByteBuffer;

public interface Decoder {

    void init(EndpointConfig config);

    void destroy();

    interface TextStream<T> extends Decoder {

        T decode(Reader reader) throws DecodeException, IOException;
    }

    interface Text<T> extends Decoder {

        boolean willDecode(String s);

        T decode(String s) throws DecodeException;
    }

    interface BinaryStream<T> extends Decoder {

        T decode(InputStream is) throws DecodeException, IOException;
    }

    interface Binary<T> extends Decoder {

        boolean willDecode(ByteBuffer bytes);

        T decode(ByteBuffer bytes) throws DecodeException;
    }
}
