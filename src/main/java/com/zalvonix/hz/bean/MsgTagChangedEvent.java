/*
 * Both counts stay 0 when the mapped reply leaves them out.
 */
package com.zalvonix.hz.bean;

/**
 * 通知和消息的未读数，由 postMsgTagChangedEvent 发出
 */
public class MsgTagChangedEvent {
    private int noticeNumber;
    private int messageNumber;

    public int getNoticeNumber() {
        return noticeNumber;
    }

    public int getMessageNumber() {
        return messageNumber;
    }
}
