/*
 * Carries a program's source text with a player identifier and a hakkun identifier, and turns it
 * into JSON text and back for a websocket endpoint. The nested encoder writes an instance out with
 * Gson. The nested decoder parses incoming text back into one. Both use Gson's default mapping by
 * field name, so the JSON keys are playerUuid, hakkunUuid and source.
 */
package com.elletra.mc8x9.server.endpoint.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.javax.websocket.DecodeException;
import com.elletra.mc8x9.javax.websocket.Decoder;
import com.elletra.mc8x9.javax.websocket.EncodeException;
import com.elletra.mc8x9.javax.websocket.Encoder;
import com.elletra.mc8x9.javax.websocket.EndpointConfig;

public class ProgramData {
	String playerUuid;
	String hakkunUuid;
	String source;
	
	public String getPlayerUuid() {
		return playerUuid;
	}

	public void setPlayerUuid(String playerUuid) {
		this.playerUuid = playerUuid;
	}

	public String getHakkunUuid() {
		return hakkunUuid;
	}
	
	public void setHakkunUuid(String hakkunUuid) {
		this.hakkunUuid = hakkunUuid;
	}
	
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public static class ProgramDataEncoder implements Encoder.Text<ProgramData> {

        @Override
        public void init(EndpointConfig config) {

        }

        @Override
        public String encode(ProgramData programData) throws EncodeException {
        	// A new default Gson is built on each call and no state is kept between calls, so init
        	// and destroy have nothing to set up or release.
        	Gson gson = new GsonBuilder().create();
            return gson.toJson(programData);
        }

        @Override
        public void destroy() {

        }
    }
 
    public static class ProgramDataDecoder implements Decoder.Text<ProgramData> {
    	
        @Override
        public ProgramData decode(final String s) throws DecodeException {
        	// The raw text is logged before parsing, so the message is on record even when parsing
        	// fails.
        	Logger.debug("program decode %s", s);
        	Gson gson = new GsonBuilder().create();
            return gson.fromJson(s, ProgramData.class);
        }
 
        @Override
        public boolean willDecode(final String s) {
            // Every text frame is accepted, so bad input only shows up as a failure inside decode.
            return true;
        }
 
        @Override
        public void init(final EndpointConfig endpointConfig) {
        }
 
        @Override
        public void destroy() {
        }
    }
}
