/*
 * Plain mutable pair of ints; both fields start at 0.
 */
package app.camera.audio;

public class IntPair {
    public int first;
    public int second;
}
