/*
 * Collects ObjectRepository records in a list, next to a text action value that starts as an empty
 * string rather than null.
 */
package com.obrifen.agent.objr.entity;

import java.util.ArrayList;
import java.util.List;

public class centralRepo {

    List<ObjectRepository> opList = new ArrayList<ObjectRepository>();
    String actionTobe="";



    public List<ObjectRepository> getOpList() {
        return opList;
    }

    public void setOpList(List<ObjectRepository> opList) {
        this.opList = opList;
    }

    public String getActionTobe() {
        return actionTobe;
    }

    public void setActionTobe(String actionTobe) {
        this.actionTobe = actionTobe;
    }

    /**
     * Appends to the current list, which after setOpList is the caller's own list; after
     * setOpList(null) this call throws NullPointerException.
     */
    public  void addOpEl(ObjectRepository objElement){
        opList.add(objElement);
    }

}
