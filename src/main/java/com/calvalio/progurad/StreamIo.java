/*
 * Reads and writes ints and longs as little-endian bytes on raw streams, least significant byte
 * first, so each read method undoes its matching write. readByte makes any short input fail with
 * EOFException.
 */
package com.calvalio.progurad;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流操作帮助类
 */
public class StreamIo {

    /**
     * write(int) keeps only the low 8 bits, so writeInt(0x01020304) emits 04 03 02 01.
     */
    public static void writeInt( OutputStream stream, int v ) throws IOException {
        stream.write( ( v >> 0 ) & 0xFF );
        stream.write( ( v >> 8 ) & 0xFF );
        stream.write( ( v >> 16 ) & 0xFF );
        stream.write( ( v >> 24 ) & 0xFF );
    }

    public static int readInt( InputStream stream ) throws IOException {
        // Java evaluates operands left to right, so the first byte read lands in bits 0-7.
        // readByte returns 0..255, so no sign bits leak into the OR.
        return ( ( readByte( stream ) << 0 ) | ( readByte( stream ) << 8 ) | ( readByte( stream ) << 16 ) | ( readByte
                ( stream ) << 24 ) );
    }

    public static void writeLong( OutputStream stream, long v ) throws IOException {
        stream.write( (byte)( v >>> 0 ) );
        stream.write( (byte)( v >>> 8 ) );
        stream.write( (byte)( v >>> 16 ) );
        stream.write( (byte)( v >>> 24 ) );
        stream.write( (byte)( v >>> 32 ) );
        stream.write( (byte)( v >>> 40 ) );
        stream.write( (byte)( v >>> 48 ) );
        stream.write( (byte)( v >>> 56 ) );
    }

    public static long readLong( InputStream stream ) throws IOException {
        // The parts cover disjoint bit ranges, so adding them gives the same result as OR.
        return ( ( ( (long)readByte( stream ) & 0xFF ) << 0 ) + ( ( (long)readByte( stream ) & 0xFF ) << 8 ) + ( (

                (long)readByte( stream ) & 0xFF ) << 16 ) + ( ( (long)readByte( stream ) & 0xFF ) << 24 ) + ( ( (long)
                readByte( stream ) & 0xFF ) << 32 ) + ( ( (long)readByte( stream ) & 0xFF ) << 40 ) + ( ( (long)
                readByte( stream ) & 0xFF ) << 48 ) + ( ( (long)readByte( stream ) & 0xFF ) << 56 ) );
    }

    public static int readByte( InputStream stream ) throws IOException {
        int i = stream.read();
        if( i == -1 ){
            throw new EOFException();
        }
        return i;
    }
}
