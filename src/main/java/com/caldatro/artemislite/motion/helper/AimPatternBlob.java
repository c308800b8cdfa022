/*
 * Converts a list of aim points to a compact byte pattern and back. Encoding takes the differences
 * between consecutive points and records the largest absolute x, y and cant difference in resx,
 * resy and res_bowcant. It scales each difference by that maximum into -1..1 and stores it, with
 * the time difference, as four 12-bit fields in 6 bytes. Decoding needs the same three maxima and
 * a starting point, and adds each unpacked difference to a running point. Both compute methods
 * overwrite every public field, and invalid input leaves the blob cleared.
 */
package com.caldatro.artemislite.motion.helper;

import util.Preconditions;

import java.util.ArrayList;
import java.util.List;

//  Encodes aim points as 12-bit increments packed into bytes, and decodes them back
public class AimPatternBlob {
    /**
     * Each maximum is -1 until an encode or decode sets it, and 0 when that value never changes
     * along the pattern.
     */
    public double resx = -1;  // the largest absolute x increment
    public double resy = -1;
    public double res_bowcant = -1;
    public List<AimPoint> aimPoints = null;
    public byte[] bytePattern = null;

    public AimPatternBlob() { clear(); }

    public void clear() {
        resx = -1;
        resy = -1;
        res_bowcant = -1;
        bytePattern = null;
        aimPoints =  null;
    }

    public void compute(List<AimPoint> rawPoints) {
        // With fewer than two points there is no difference to store, so the blob is cleared and
        // isEmpty returns true.
        if (rawPoints == null || rawPoints.size() <= 1) {
            clear();
            return;
        }

        aimPoints = rawPoints;
        final int N = rawPoints.size();
        final List<AimPoint> list = new ArrayList<>(rawPoints.size()-1);  // increments between consecutive points
        resx = -1;
        resy = -1;
        res_bowcant = -1;
        {
            AimPoint prevAimPoint = rawPoints.get(0);
            for (int i = 1; i < N; i++) {
                final AimPoint aimPoint = rawPoints.get(i);
                // Compute the increment
                final AimPoint dP = new AimPoint(aimPoint.t - prevAimPoint.t,
                        aimPoint.x - prevAimPoint.x,
                        aimPoint.y - prevAimPoint.y,
                        aimPoint.bowcant - prevAimPoint.bowcant);
                list.add(dP);

                // Find the maximum values
                if (Math.abs(dP.x) > resx) {
                    resx = Math.abs(dP.x);
                }
                if (Math.abs(dP.y) > resy) {
                    resy = Math.abs(dP.y);
                }
                if (Math.abs(dP.bowcant) > res_bowcant) {
                    res_bowcant = Math.abs(dP.bowcant);
                }

                prevAimPoint = aimPoint;
            }
        }

        // Use Preconditions to verify that all conditions are set
        Preconditions.checkState(resx >= 0);
        Preconditions.checkState(resy >= 0);
        Preconditions.checkState(res_bowcant >= 0);

        // Create the byte pattern
        bytePattern = new byte[(N-1)*6];
        for (int i = 0; i < list.size(); i++) {
            final AimPoint aimPoint = list.get(i);
            // Clamp the time increment to 12 bits
            int  tt = aimPoint.t > 0xFFF ? 0xFFF : aimPoint.t;

            double dx = resx > 0 ? aimPoint.x / resx : 0;  // dx = -1..+1
            double dy = resy > 0 ? aimPoint.y / resy : 0;  // dy = -1..+1
            double dc = res_bowcant > 0 ? aimPoint.bowcant / res_bowcant : 0;
            Preconditions.checkState("dx = " + dx,dx >= -1 && dx <= 1);
            Preconditions.checkState("dy = " + dy,dy >= -1 && dy <= 1);
            Preconditions.checkState("dc = " + dc,dc >= -1 && dc <= 1);

            // Maps -1..1 onto 1..4095, with 2048 meaning no change. For example, dx = 0.5 gives
            // round(3071.5) = 3072, which decodes to 1024/2047 of resx.
            int Bx = (int) Math.round(2048 + dx * 2047);  // 0..4095
            int By = (int) Math.round(2048 + dy * 2047);  // 0..4095
            int Bc = (int) Math.round(2048 + dc * 2047);  // 0..4095
            // Every time difference must be at least 1, so consecutive points need strictly
            // increasing t. The mapped codes are never below 1 because each scaled value is at
            // least -1.
            Preconditions.checkState("Bt = " + tt,tt > 0);
            Preconditions.checkState("Bx = " + Bx,Bx > 0);
            Preconditions.checkState("By = " + By,By > 0);
            Preconditions.checkState("Bc = " + Bc,Bc > 0);

            // Three bytes carry two 12-bit fields. Time fills byte 0 and the high nibble of byte
            // 1, and x fills its low nibble and byte 2. y fills byte 3 and the high nibble of byte
            // 4, and cant fills its low nibble and byte 5. For tt = 100, byte 0 is 6 and the high
            // nibble of byte 1 is 4, and decoding rebuilds (6 << 4) | 4 = 100.
            bytePattern[6*i + 0] = (byte) ((((-1 & tt) & 0xFFF) >> 4) & 0xFF);
            bytePattern[6*i + 1] = (byte) ((((((-1 & tt) & 0x00F) << 4) | (((-1 & Bx) & 0xF00) >> 8)) & 0xFF));
            bytePattern[6*i + 2] = (byte) ((-1 & Bx) & 0xFF);
            bytePattern[6*i + 3] = (byte) ((((-1 & By) & 0xFF0) >> 4) & 0xFF);
            bytePattern[6*i + 4] = (byte) ((((((-1 & By) & 0x00F) << 4) | (((-1 & Bc) & 0xF00) >> 8)) & 0xFF));
            bytePattern[6*i + 5] = (byte) ((-1 & Bc) & 0xFF);
        }
    }

    // Decodes the byte pattern back into aim points, starting at the given point
    public void compute(byte[] bytePattern, AimPoint startingPoint, double resx, double resy, double res_bowcant) {
        // Needs non-negative resolutions (0 when that value never changed) and a whole, non-empty
        // number of 6-byte groups; anything else clears the blob.
        if (bytePattern == null || startingPoint == null || resx < 0 || resy < 0 || res_bowcant < 0
                || bytePattern.length < 6 || 0 != (bytePattern.length%6)) {
            clear();
            return;
        }

        this.resx = resx;
        this.resy = resy;
        this.res_bowcant = res_bowcant;
        this.bytePattern = bytePattern;

        aimPoints = new ArrayList<>();
        // The starting point instance itself becomes the first decoded point, followed by one
        // point per 6-byte group.
        aimPoints.add(startingPoint);
        final int N = bytePattern.length/6;
        // Copying leaves startingPoint unchanged, since this running point is overwritten at the
        // end of each iteration.
        AimPoint prevAimPoint = new AimPoint(startingPoint.t, startingPoint.x, startingPoint.y, startingPoint.bowcant);  // new instance
        for (int i = 0; i < N; i++) {
            /* read the six bytes of one encoded increment */
            int b0 = getUnsignedByte(bytePattern, 6*i + 0);
            int b1 = getUnsignedByte(bytePattern, 6*i + 1);
            int b2 = getUnsignedByte(bytePattern, 6*i + 2);
            int b3 = getUnsignedByte(bytePattern, 6*i + 3);
            int b4 = getUnsignedByte(bytePattern, 6*i + 4);
            int b5 = getUnsignedByte(bytePattern, 6*i + 5);

            Preconditions.checkState("b0=" + b0,b0 >= 0 && b0 < 256);
            Preconditions.checkState("b1=" + b1,b1 >= 0 && b1 < 256);
            Preconditions.checkState("b2=" + b2,b2 >= 0 && b2 < 256);
            Preconditions.checkState("b3=" + b3,b3 >= 0 && b3 < 256);
            Preconditions.checkState("b4=" + b4,b4 >= 0 && b4 < 256);
            Preconditions.checkState("b5=" + b5,b5 >= 0 && b5 < 256);

            /* unpack the 12-bit time, x, y and cant increments */
            int t = prevAimPoint.t + ((b0 << 4) | ((b1 & 0xF0) >> 4));
            // Code 2048 decodes to no change, and codes 1 and 4095 decode to exactly -res and
            // +res.
            double this_x = prevAimPoint.x + ((((b1 & 0x0F) << 8)| (b2)) - 2048)*resx/2047;
            double this_y = prevAimPoint.y + ((((b3 << 4) | ((b4 & 0xF0) >> 4)) - 2048)*resy)/2047;
            double this_bowcant = prevAimPoint.bowcant + (((b5 | ((b4 & 0x0F) << 8)) - 2048)*res_bowcant)/2047;

            AimPoint aimPoint = new AimPoint(t, this_x, this_y, this_bowcant);
            aimPoints.add(aimPoint);
            prevAimPoint.t = t;
            prevAimPoint.x = this_x;
            prevAimPoint.y = this_y;
            prevAimPoint.bowcant = this_bowcant;
        }
    }

    private int getUnsignedByte(byte[] bytePattern, int i) {
        // Java bytes are signed, so masking turns, for example, -1 into 255 before the bits are
        // shifted.
        return 0xFF & bytePattern[i];
    }

    /**
     * True after clear, which every invalid input to either compute leads to, and before any
     * successful compute.
     */
    public boolean isEmpty() { return bytePattern == null; }
}
