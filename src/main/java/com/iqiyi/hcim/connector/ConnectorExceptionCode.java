package com.iqiyi.hcim.connector;

/** Result of handing a packet to the connection. */
public enum ConnectorExceptionCode {
    SUCCESS, ERR_NOT_INITIALIZE, ERR_NOT_CONNECT, ERR_PACKET_EXCEPTION, ERR_PACKET_TOO_LARGE, ERR_SOCKET_EXCEPTION;

    public Exception getThrowableException() {
        return new Exception("connector: " + name());
    }
}
