/*
 * Receiver of SDK notify messages; MsldNotifyListener implements it and also holds the registered
 * receivers.
 */
package com.ms.sdk.base.event.notify;

/**
 * Receives the SDK's notify messages.
 */
public interface IMsldNotify {

    void notify(MsldMessage message);
}
