/*
 * Handles taps in one page of the face grid. A tap on the trailing delete cell removes the face
 * name or single character before the cursor in the shared EditText. A tap on a face inserts its
 * name at the cursor, covered by an ImageSpan of its bitmap scaled to 67 percent. The page number
 * given at construction sets the page size and face index; edits use the FacePagerAdapter fields
 * editText, faceResIds and faceNames.
 */
package com.galtavo.homestead.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final FacePagerAdapter adapter;

    FaceItemClickListener(FacePagerAdapter facePagerAdapter, int position) {
        this.adapter = facePagerAdapter;
        this.pageIndex = position;
    }

    private final int pageIndex;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The page size is recomputed from this page's own index, because instantiateItem
        // overwrites currentPageSize for whichever page it built last. With 86 faces, page 4 gives
        // 100 > 86 and a size of 6; pages 0 to 3 give 20.
        if ((pageIndex + 1) * 20 > adapter.faceResIds.length) {
            adapter.currentPageSize = adapter.faceResIds.length - pageIndex * 20;
        } else {
            adapter.currentPageSize = 20;
        }
        // The grid's item id equals the position, so an id equal to the page size is the delete
        // cell placed after the faces.
        if (id == adapter.currentPageSize) {
            // 删除
            String content = adapter.editText.getText().toString();
            if (content != null && content.length() > 0) {
                int end = adapter.editText.getSelectionStart();
                // At the start of the text nothing is deleted. Otherwise findEmojiLength returns
                // the length of a face name ending at the cursor, or 1 for a plain character.
                int last = end > 0 ? adapter.findEmojiLength(content, end) : 0;
                adapter.editText.getText().delete(end - last, end);
                adapter.editText.invalidate();
            }
        } else {
            // Maps the cell to the whole face list, used for both bitmap and name. Example: page
            // 2, position 5 gives index 45.
            int actIndex = position + pageIndex * 20;
            Bitmap bitmap = BitmapFactory.decodeResource(adapter.context.getResources(), adapter.faceResIds[actIndex]);
            Matrix matrix = new Matrix();
            matrix.postScale((float) 0.67, (float) 0.67);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            ImageSpan imageSpan = new ImageSpan(adapter.context, bitmap);
            String str = adapter.faceNames[actIndex];
            SpannableString spannableString = new SpannableString(str);
            // The span covers the full name, so the text holds the face name while it displays as
            // the image.
            spannableString.setSpan(imageSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (adapter.editText != null) {
                int index = adapter.editText.getSelectionStart();
                adapter.editText.getText().insert(index, spannableString);
            }
        }
    }
}
