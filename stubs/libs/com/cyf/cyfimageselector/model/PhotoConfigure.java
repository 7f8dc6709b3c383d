/*
 * Stand-in for com.cyf.cyfimageselector.model.PhotoConfigure (cyf image selector, which no
 * registry serves), written from the app's call sites: how many images may be chosen, and the
 * paths already chosen.
 */
package com.cyf.cyfimageselector.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoConfigure {

    private int num = 1;
    private List<String> list = new ArrayList<>();

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
