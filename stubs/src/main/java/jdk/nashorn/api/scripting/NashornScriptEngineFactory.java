// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package jdk.nashorn.api.scripting;

import javax.script.ScriptEngine;

// Nashorn left the JDK: hands on to the standalone org.openjdk.nashorn engine.
public class NashornScriptEngineFactory {
    private final org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory factory =
            new org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory();

    public ScriptEngine getScriptEngine(String... args) {
        return factory.getScriptEngine(args);
    }
}
