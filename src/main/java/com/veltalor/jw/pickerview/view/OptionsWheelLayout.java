/*
 * Drives up to three wheels from nested lists. options2Items.get(i) is the second wheel's list for
 * first item i, and options3Items.get(i).get(j) is the third wheel's list for first i and second
 * j. setPicker loads the first wheel, hides wheels whose lists are null and fills the rest for
 * index 0. With linkage, a wheel that settles reloads the wheels after it at their first item.
 */
package com.veltalor.jw.pickerview.view;

import android.view.View;

import com.veltalor.jw.pickerview.adapter.ArrayWheelAdapter;
import com.veltalor.jw.pickerview.lib.WheelView;
import com.veltalor.jw.pickerview.listener.IndexListener;
import com.veltalor.resource.IdRes;

import java.util.ArrayList;

/**
 * The three wheels options1..3 of the given view; when linked, the second and third show the lists
 * that belong to the items chosen before them.
 */
public class OptionsWheelLayout<T> {
    private final WheelView[] wheels = new WheelView[3];
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;

    /**
     * The view must hold three WheelViews under these ids.
     */
    public OptionsWheelLayout(View view) {
        wheels[0] = (WheelView) view.findViewById(IdRes.options1);
        wheels[1] = (WheelView) view.findViewById(IdRes.options2);
        wheels[2] = (WheelView) view.findViewById(IdRes.options3);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[0].setAdapter(new ArrayWheelAdapter<T>(options1Items));
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        // setAdapter has put wheel 0 on item 0, so the lower wheels start with item 0's lists.
        showSecond(0);
        wheels[0].setOnItemSelectedListener(linkage ? new IndexListener() {
            @Override
            public void onItemSelected(int index) {
                showSecond(index);
            }
        } : null);
        wheels[1].setOnItemSelectedListener(linkage ? new IndexListener() {
            @Override
            public void onItemSelected(int index) {
                // Reads the first wheel's current item to pick the third list.
                showThird(wheels[0].getCurrentItem(), index);
            }
        } : null);
    }

    private void showSecond(int first) {
        if (options2Items != null) {
            wheels[1].setAdapter(new ArrayWheelAdapter<T>(options2Items.get(first)));
        }
        // A reloaded second wheel starts at item 0, so the third wheel follows that item.
        showThird(first, 0);
    }

    private void showThird(int first, int second) {
        if (options3Items != null) {
            ArrayList<ArrayList<T>> lists = options3Items.get(first);
            // An empty inner list for this first item gives the third wheel an empty list instead
            // of calling get(second).
            wheels[2].setAdapter(new ArrayWheelAdapter<T>(lists.isEmpty() ? new ArrayList<T>() : lists.get(second)));
        }
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels[0].setCyclic(cyclic1);
        wheels[1].setCyclic(cyclic2);
        wheels[2].setCyclic(cyclic3);
    }

    /**
     * The index on the centre line of each wheel.
     */
    public int[] getCurrentItems() {
        return new int[]{wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem()};
    }
}
