/*
 * Mirrors the decoder contract for outgoing messages: init and destroy bracket an encoder's use,
 * and four subtypes turn an object into a String or ByteBuffer or write it to a Writer or
 * OutputStream.
 */
package com.elletra.mc8x9.javax.websocket;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.ByteBuffer;

public interface Encoder {

    void init(EndpointConfig config);

    void destroy();

    interface BinaryStream<T> extends Encoder {

        void encode(T object, OutputStream os) throws EncodeException, IOException;
    }

    interface Binary<T> extends Encoder {

        ByteBuffer encode(T object) throws EncodeException;
    }

    interface TextStream<T> extends Encoder {

        void encode(T object, Writer writer) throws EncodeException, IOException;
    }

    interface Text<T> extends Encoder {

        String encode(T object) throws EncodeException;
    }
}
