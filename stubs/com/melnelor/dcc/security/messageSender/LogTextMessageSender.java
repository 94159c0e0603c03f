// Stand-in (替身) for the text-message gateway, which can't be had here: it writes each message to the log and answers true.
package com.melnelor.dcc.security.messageSender;

import com.melnelor.dcc.security.api.messageSender.TextMessageSender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 短信网关替身：只记录日志
 */
@Component
public class LogTextMessageSender implements TextMessageSender {

    private static final Logger LOGGER = LoggerFactory.getLogger(LogTextMessageSender.class);

    @Override
    public boolean send(String receiver, String content) {
        LOGGER.info("短信 -> {}: {}", receiver, content);
        return true;
    }
}
