/*
 * A Forge event that carries script source, the player and crab identifiers as strings, and two
 * callbacks. The Log callback offers five message levels. The TaskListener callback receives the
 * Future on submission, then reports a finish, an interruption (timeout flag, line and action
 * count), error text or a ScriptException, each with a runtime, plus line changes in between.
 */
package com.elletra.mc8x9.events;

import java.util.concurrent.Future;

import javax.script.ScriptException;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EvalScriptEvent extends Event {

    /**
     * All five fields are final and set only in the constructor, so listeners can read the event
     * but not change it.
     */
    private final String code;
    private final String playerUuid;
    private final String crabUuid;
    private final TaskListener callback;
    private final Log log;

    public EvalScriptEvent(String playerUuid,
                           String crabUuid,
                           String code,
                           Log log,
                           TaskListener callback) {
        this.code = code;
        this.playerUuid = playerUuid;
        this.crabUuid = crabUuid;
        this.callback = callback;
        this.log = log;
    }

    public String getCode() {
        return code;
    }

    public String getPlayerUuid(){
        return playerUuid;
    }

    public String getCrabUuid(){
        return crabUuid;
    }

    public TaskListener getCallback() { return callback; }

    public Log getLog(){
        return log;
    }

    public interface Log {
        void debug(String msg);
        void log(String msg);
        void error(String msg);
        void info(String msg);
        void crab(String msg);
    }

    public interface TaskListener {
        void onSubmitted(Future<?> future);
        void onFinished(long runtime);
        void onInterrupted(boolean isTimeout, int line, int actions, long runtime);
        void onError(String message, long runtime);
        void onException(ScriptException ex, long runtime);
        void onLineChanged(int line);
    }

}
