package com.tstudy.blepenlib.data;

/** Stand-in for the pen SDK (outside code for a device, not served): a point of a stroke. */
public class CoordinateInfo {
}
