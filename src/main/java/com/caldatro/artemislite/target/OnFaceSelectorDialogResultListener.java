/*
 * Callback interface with one method that receives the chosen FaceType.
 */
package com.caldatro.artemislite.target;

public interface OnFaceSelectorDialogResultListener {
    void onFaceSelected( FaceType faceType);
}
