/*
 * Splits the face set into ViewPager pages of up to 20 faces. Each page is a GridView backed by
 * FaceGridAdapter, with a trailing delete cell and taps handled by FaceItemClickListener. The
 * constructor reads face names from a string array, resolves 86 drawable ids by reflection into
 * faceResIds and items, and only then computes the page count. faceNames, faceResIds, editText and
 * currentPageSize are package fields shared with FaceItemClickListener. currentPageSize is
 * rewritten on every page build, so each reader recomputes it for its own page.
 */
package com.galtavo.homestead.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.galtavo.homestead.R;
import com.viewpagerindicator.IconPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacePagerAdapter extends PagerAdapter implements IconPagerAdapter {

    private List<Map<String, Object>> items;
    private int pageCount;
    Context context;
    EditText editText;
    /**
     * Still 20 during the constructor's page-count math. Afterwards it holds the size of the page
     * built or tapped last.
     */
    int currentPageSize = 20;
    /**
     * Indexed in step with faceResIds: index i is both the name inserted into the text and the
     * drawable shown.
     */
    String[] faceNames;
    int[] faceResIds;

    public FacePagerAdapter(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
        items = new ArrayList<Map<String, Object>>();
        faceResIds = new int[86];
        faceNames = context.getResources().getStringArray(R.array.emojis);
        loadFaceResources();
        // With 86 faces, (86 + 1) / 20 = 4.35, and the ceiling gives 5 pages.
        double tmp = (Double.valueOf(faceResIds.length + 1.0)) / Double.valueOf(currentPageSize);
        pageCount = (int) Math.ceil(tmp);
    }

    /**
     * Returns how many characters to delete before offset: the length of the first face name, in
     * faceNames order, that the text before offset ends with, else 1. An empty string gives 0 and
     * null gives -1. If one face name is the tail of another, the earlier name in the array wins.
     */
    final int findEmojiLength(String s, int offset) {
        int result = 0;
        if (s == null) {
            result = -1;
        } else {
            if (!s.equals("")) {
                for (String e : faceNames) {
                    String substr = s.substring(0, offset);
                    if (substr.endsWith(e)) {
                        return e.length();
                    }
                }
                result = 1;
            }
        }
        return result;
    }

    /**
     * Fills faceResIds in index order from drawables named face plus a three-digit index: 7
     * becomes face007 and 42 becomes face042.
     */
    private void loadFaceResources() {

        for (int i = 0; i < faceResIds.length; i++) {
            try {
                if (i < 10) {
                    Field field = R.drawable.class.getDeclaredField("face00" + i);
                    int resourceId = Integer.parseInt(field.get(null).toString());
                    faceResIds[i] = resourceId;
                } else if (i < 100) {
                    Field field = R.drawable.class.getDeclaredField("face0" + i);
                    int resourceId = Integer.parseInt(field.get(null).toString());
                    faceResIds[i] = resourceId;
                } else {
                    Field field = R.drawable.class.getDeclaredField("face" + i);
                    int resourceId = Integer.parseInt(field.get(null).toString());
                    faceResIds[i] = resourceId;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The map is added after the try, so every index gets one even when the lookup fails,
            // and items stays aligned with faceResIds.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", faceResIds[i]);
            items.add(map);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getIconResId(int index) {
        // Every page uses the same indicator icon.
        return R.drawable.facesource;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        List<Map<String, Object>> subList = new ArrayList<Map<String, Object>>();

        // Each page takes items from position times 20 up to its size. Example: page 4 of 86 faces
        // takes items 80 to 85.
        if ((position + 1) * 20 > faceResIds.length) {
            currentPageSize = faceResIds.length - position * 20;
        } else {
            currentPageSize = 20;
        }

        for (int i = 0; i < currentPageSize; i++) {
            subList.add(items.get(position * 20 + i));
        }
        View view = LayoutInflater.from(context).inflate(R.layout.face_gride, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setAdapter(new FaceGridAdapter(context, subList));
        // The listener gets the page number so it can recompute this page's size and map grid
        // positions to face indexes.
        gridView.setOnItemClickListener(new FaceItemClickListener(this, position));
        ((ViewPager) container).addView(view, 0);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

}
