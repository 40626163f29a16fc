/*
 * Maps a numeric priority, plus the loggable and fatal flags, onto one of the diagnostics logger's
 * channels. It then writes the message with up to three arguments.
 */
package app.measurement;

import java.util.List;

public final class EventDispatcher {
    public final EventConfig owner;

    public EventDispatcher(EventConfig eventConfig) {
        this.owner = eventConfig;
    }

    /**
     * Priority 1 goes to debug, 2 to the error channels, 4 to verbose, 5 to the warning channels,
     * and any other value, including 3, goes to info. For priorities 2 and 5, loggable wins over
     * fatal: (2, true, true) picks errorLoggable, and (5, false, false) picks warningNonFatal.
     */
    public final void dispatch(int priority, String message, List<Object> arguments, boolean loggable, boolean fatal) {
        EventLogger logger;
        int i = (priority - 1);
        // The EventConfig owner is used through its ServiceContext type only to reach the hub's
        // logger, which is initialized before each use.
        ServiceContext serviceContext = this.owner;
        if (i != 0) {
            if (i != 1) {
                if (i == 3) {
                    DiagnosticsLogger diagnostics = serviceContext.hub.logger;
                    ServiceHub.ensureInitialized(diagnostics);
                    logger = diagnostics.verbose;
                } else if (i != 4) {
                    DiagnosticsLogger diagnostics = serviceContext.hub.logger;
                    ServiceHub.ensureInitialized(diagnostics);
                    logger = diagnostics.info;
                } else if (loggable) {
                    DiagnosticsLogger diagnostics = serviceContext.hub.logger;
                    ServiceHub.ensureInitialized(diagnostics);
                    logger = diagnostics.warningLoggable;
                } else if (!fatal) {
                    DiagnosticsLogger diagnostics = serviceContext.hub.logger;
                    ServiceHub.ensureInitialized(diagnostics);
                    logger = diagnostics.warningNonFatal;
                } else {
                    DiagnosticsLogger diagnostics = serviceContext.hub.logger;
                    ServiceHub.ensureInitialized(diagnostics);
                    logger = diagnostics.warning;
                }
            } else if (loggable) {
                DiagnosticsLogger diagnostics = serviceContext.hub.logger;
                ServiceHub.ensureInitialized(diagnostics);
                logger = diagnostics.errorLoggable;
            } else if (!fatal) {
                DiagnosticsLogger diagnostics = serviceContext.hub.logger;
                ServiceHub.ensureInitialized(diagnostics);
                logger = diagnostics.errorNonFatal;
            } else {
                DiagnosticsLogger diagnostics = serviceContext.hub.logger;
                ServiceHub.ensureInitialized(diagnostics);
                logger = diagnostics.error;
            }
        } else {
            DiagnosticsLogger diagnostics = serviceContext.hub.logger;
            ServiceHub.ensureInitialized(diagnostics);
            logger = diagnostics.debug;
        }
        // The arguments list must be non-null. With more than three arguments, only the message is
        // logged and every argument is dropped.
        int size = arguments.size();
        if (size == 0) {
            logger.log(message);
        } else if (size == 1) {
            logger.logWithArg(arguments.get(0), message);
        } else if (size == 2) {
            logger.logWithTwoArgs(arguments.get(0), arguments.get(1), message);
        } else if (size != 3) {
            logger.log(message);
        } else {
            // The three-argument call takes the message first, unlike the one- and two-argument
            // calls, which take it last.
            logger.logWithThreeArgs(message, arguments.get(0), arguments.get(1), arguments.get(2));
        }
    }
}
