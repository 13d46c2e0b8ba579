package com.tstudy.blepenlib.exception;

/** Stand-in for the pen SDK (outside code for a device, not served): why a connection failed. */
public class BleException extends Exception {
}
