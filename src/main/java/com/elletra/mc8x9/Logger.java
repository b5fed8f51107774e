package com.elletra.mc8x9;

import org.apache.logging.log4j.LogManager;

/**
 * Static front over the log4j logger FML hands the mod. Messages are String.format patterns; a
 * message given without arguments is logged as it stands, so a stray '%' in it does no harm.
 */
public class Logger {
    /**
     * Null until setLogger runs or the first message arrives, whichever comes first.
     */
    private static org.apache.logging.log4j.Logger logger;

    /**
     * Replaces any fallback logger made earlier, so later messages go to FML's.
     */
    public static void setLogger(org.apache.logging.log4j.Logger logger) {
        Logger.logger = logger;
    }

    /**
     * Falls back to a logger of our own when used before preInit has handed over FML's.
     */
    private static org.apache.logging.log4j.Logger get() {
        if (logger == null) {
            logger = LogManager.getLogger(Main.MODID);
        }
        return logger;
    }

    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }

    public static void debug(String format, Object... args) {
        get().debug(format(format, args));
    }

    public static void info(String format, Object... args) {
        get().info(format(format, args));
    }

    public static void warn(String format, Object... args) {
        get().warn(format(format, args));
    }

    /**
     * The throwable travels apart from the arguments, so it never enters the pattern.
     */
    public static void error(Throwable throwable, String format, Object... args) {
        get().error(format(format, args), throwable);
    }

    /**
     * A Throwable given as the last argument is logged with its stack trace.
     */
    public static void error(String format, Object... args) {
        // Only a trailing Throwable counts. It is still passed to String.format, which ignores
        // arguments beyond the placeholders, so a pattern need not use it.
        Object last = args.length == 0 ? null : args[args.length - 1];
        get().error(format(format, args), last instanceof Throwable ? (Throwable) last : null);
    }
}
