package com.RALVATRO;

/**
 * Adapter meant for a Gallery of note pictures. Note_Book_Task_Activity only declares a field of
 * this type and calls nothing on it, so it has no members.
 */
public class CustomGalleryAdapter {
}
