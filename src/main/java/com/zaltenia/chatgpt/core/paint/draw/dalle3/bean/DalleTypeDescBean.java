package com.zaltenia.chatgpt.core.paint.draw.dalle3.bean;

import java.util.List;

/** A DALL-E 3 list reply (decrypted); items are {id, name}. */
public class DalleTypeDescBean {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        public int id;
        public String name;
    }
}
