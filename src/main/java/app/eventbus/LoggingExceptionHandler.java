/*
 * Logs an exception thrown by an event subscriber at SEVERE level. The logger is chosen per bus:
 * its name is EventBus's class name, a dot, then the bus identifier, so identifier "x" gives
 * com.google.common.eventbus.EventBus.x. The message names the subscriber method, its event type,
 * the subscriber and the event, with the exception attached.
 */
package app.eventbus;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.SubscriberExceptionContext;
import com.google.common.eventbus.SubscriberExceptionHandler;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LoggingExceptionHandler implements SubscriberExceptionHandler {

  public static final LoggingExceptionHandler INSTANCE = new LoggingExceptionHandler();

  @Override
  public final void handleException(Throwable exception, SubscriberExceptionContext context) {
    String busName = EventBus.class.getName();
    String identifier = context.getEventBus().identifier();
    // Used only as the StringBuilder's starting capacity; the built name does not depend on it.
    int loggerNameLength =
        com.bykv.vk.openvk.preload.geckox.d.StringHelper.lengthPlus(identifier, busName.length() + 1);
    Logger logger = Logger.getLogger(
        new StringBuilder(loggerNameLength).append(busName).append(".").append(identifier).toString());
    // The message is built only when SEVERE is enabled for this logger, which avoids the string
    // work otherwise.
    if (logger.isLoggable(Level.SEVERE)) {
      Method method = context.getSubscriberMethod();
      String methodName = method.getName();
      // The first parameter's type is the method's event type.
      String eventTypeName = method.getParameterTypes()[0].getName();
      String subscriber = String.valueOf(context.getSubscriber());
      String event = String.valueOf(context.getEvent());
      // A capacity hint for the message builder; 80 leaves room for the fixed text around the four
      // variable parts.
      int capacity = com.bykv.vk.openvk.preload.geckox.d.StringHelper.lengthPlus(methodName, 80)
          + eventTypeName.length()
          + subscriber.length()
          + event.length();
      logger.log(Level.SEVERE,
          androidx.core.widget.TextFields.appendAll(new StringBuilder(capacity)
              .append("Exception thrown by subscriber method ")
              .append(methodName)
              .append('(')
              .append(eventTypeName), ") on subscriber ", subscriber, " when dispatching event: ", event),
          exception);
    }
  }
}
