/*
 * Holds a byte array passed through j_2.d and returns it as is, along with byte[].class and its
 * length; l() does nothing.
 */
package bytearray;

import h2.j_2;

import n1.v_2;

public class ByteArrayResource implements v_2<byte[]> {

  private final byte[] data;

  public ByteArrayResource(byte[] data) {

    this.data = j_2.d(data);
  }

  @Override
  public Class<byte[]> m() {
    return byte[].class;
  }


  @Override
  public byte[] get() {
    return this.data;
  }

  @Override
  public int k() {
    return this.data.length;
  }

  @Override
  public void l() {
    // Nothing to recycle.
  }
}
