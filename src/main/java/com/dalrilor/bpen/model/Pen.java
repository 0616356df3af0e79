package com.dalrilor.bpen.model;

import java.util.Objects;

/**
 * A pen found by a scan; two pens are equal when their addresses are.
 */
public class Pen {
    private final String address;
    private final String name;

    public Pen(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Pen && Objects.equals(address, ((Pen) o).address);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(address);
    }

    @Override
    public String toString() {
        return name + " " + address;
    }
}
