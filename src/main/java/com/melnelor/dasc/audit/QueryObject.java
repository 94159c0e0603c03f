/*
 * Holds a query text being built in a StringBuilder together with its positional arguments, kept
 * in the same order as their placeholders.
 */
package com.melnelor.dasc.audit;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询语句及其参数
 */
public class QueryObject {

    private StringBuilder sb;

    /**
     * Starts as an empty list, while sb starts null and must be set before anything is appended.
     */
    private List<Object> args = new ArrayList<>();

    public StringBuilder getSb() {
        return sb;
    }

    public void setSb(StringBuilder sb) {
        this.sb = sb;
    }

    public List<Object> getArgs() {
        return args;
    }

    public void setArgs(List<Object> args) {
        this.args = args;
    }
}
