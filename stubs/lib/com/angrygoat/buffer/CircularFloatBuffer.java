// Stand-in for the ring buffer of floats com.angrygoat.buffer.CircularFloatBuffer that the older Mimi
// SDK's AudioThread plays from (no registry serves it): a fixed-size ring; peek copies what is there
// without taking it, read takes it. Compiled with the main code.
package com.angrygoat.buffer;

public class CircularFloatBuffer {
  private final float[] ring;
  private int start;
  private int size;

  public CircularFloatBuffer(int capacity) {
    ring = new float[capacity];
  }

  /** Copies up to length floats into dst without taking them; returns how many. */
  public synchronized int peek(float[] dst, int length) {
    int n = Math.min(Math.min(length, size), dst.length);
    for (int i = 0; i < n; i++) dst[i] = ring[(start + i) % ring.length];
    return n;
  }

  /** Takes up to length floats, into dst unless discard; returns how many. */
  public synchronized int read(float[] dst, int length, boolean discard) {
    int n = discard ? Math.min(length, size) : peek(dst, length);
    start = (start + n) % ring.length;
    size -= n;
    return n;
  }
}
