package com.garremex.edgelessorder.bean;

import java.io.Serializable;

/**
 * A table of the store ({"id","name"} from seller/main/get_table_list). Id 0 is the blank "no
 * table" entry and -1 the "add table" cell.
 */
public class TableBean implements Serializable {
    private Long id;
    private String name;

    public TableBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
