/*
 * Callback that takes the grid position of the photo that was tapped.
 */
package com.FendaFen.desandro;

/**
 * Told which grid position was tapped.
 */
public interface OnPhotoClickListener {
    void openPhotoDetail(int position);
}
