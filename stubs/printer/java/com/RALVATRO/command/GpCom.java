package com.RALVATRO.command;

/**
 * Stand-in for the receipt printer SDK's result codes (the SDK can't be had). The print service
 * returns a code's ordinal, so SUCCESS must stay first.
 */
public class GpCom {

    public enum ERROR_CODE {
        SUCCESS("Success"),
        FAILED("Failed"),
        TIMEOUT("Timeout"),
        INVALID_DEVICE_PARAMETERS("Invalid device parameters"),
        DEVICE_ALREADY_OPEN("Device already open"),
        INVALID_PORT_NUMBER("Invalid port number"),
        INVALID_IP_ADDRESS("Invalid IP address"),
        INVALID_CALLBACK_OBJECT("Invalid callback object"),
        BLUETOOTH_IS_NOT_SUPPORT("Bluetooth is not supported"),
        OPEN_BLUETOOTH("Please turn on Bluetooth"),
        PORT_IS_NOT_OPEN("Printer is not connected"),
        INVALID_BLUETOOTH_ADDRESS("Invalid Bluetooth address"),
        PORT_IS_DISCONNECT("Printer is disconnected");

        private final String text;

        ERROR_CODE(String text) {
            this.text = text;
        }
    }

    public static String getErrorText(ERROR_CODE code) {
        return code.text;
    }
}
