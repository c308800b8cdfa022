/*
 * Robolectric tests of scoring on the 122 cm ten-ring face and of 3D face types keeping their type
 * through createFace.
 */
package com.caldatro.artemislite.target;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;

import com.caldatro.artemislite.AppTest;
import com.caldatro.artemislite.database.BowType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceTest extends AppTest {

    @Test
    public void scoresAShotByTheInnerEdgeOfTheArrow() {
        Face face = Face.createFace(FaceType.WA_TARGET_122CM_10RINGS);

        // At 20 from the centre with a zero arrow diameter, the shot scores 10 and is noted X.
        assertEquals(10, face.getValueForPosition(new PointF(0, 20), BowType.RECURVE, 0));
        assertEquals("X", face.getNotationForPosition(new PointF(0, 20), BowType.RECURVE, 0));
        // 125 from the centre lies in the 8, but the arrow's inner edge (125 - 4) cuts the 9.
        assertEquals(9, face.getValueForPosition(new PointF(125, 0), BowType.RECURVE, 8));
        // 127 - 4 = 123 stays in the 8, so together with the 125 case the 9's outer edge lies
        // between 121 and 123 in these units.
        assertEquals(8, face.getValueForPosition(new PointF(0, 127), BowType.RECURVE, 8));
        // A shot far outside every ring scores 0 and is noted M.
        assertEquals(0, face.getValueForPosition(new PointF(620, 0), BowType.RECURVE, 8));
        assertEquals("M", face.getNotationForPosition(new PointF(620, 0), BowType.RECURVE, 8));
    }

    @Test
    public void each3DFaceSizeAndSideKeepsItsType() {
        // Each enum constant with _3D_ in its name must come back from createFace as the same
        // type.
        for (FaceType type : FaceType.values())
            if (type.name().contains("_3D_")) assertEquals(type, Face.createFace(type).getFaceType());
    }
}
