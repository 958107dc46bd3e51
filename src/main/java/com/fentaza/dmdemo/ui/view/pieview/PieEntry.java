/*
 * Holds one slice, fixed at construction; PieView counts a negative value as 0 and hands color to
 * Paint.setColor.
 */
package com.fentaza.dmdemo.ui.view.pieview;

/**
 * 饼图的一块：数值（不小于 0）、名称和颜色。
 */
public class PieEntry {
    private double value;
    private String label;
    private int color;

    public PieEntry(double value, String label, int color) {
        this.value = value;
        this.label = label;
        this.color = color;
    }

    public double getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }
}
