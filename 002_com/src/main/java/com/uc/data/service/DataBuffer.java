package com.uc.data.service;

import java.io.ByteArrayOutputStream;

/**
 * Holds the bytes a data service has gathered.
 */
public class DataBuffer extends ByteArrayOutputStream {
}
