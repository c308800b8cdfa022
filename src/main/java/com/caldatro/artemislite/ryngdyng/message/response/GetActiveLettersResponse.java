/*
 * Reads the letters array of a get_active_letters reply; getLetters returns null when the reply
 * lacks that key.
 */
package com.caldatro.artemislite.ryngdyng.message.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * {"status":"ok","letters":["A"],"action":"get_active_letters"}
 */
public class GetActiveLettersResponse extends Response {
    @SerializedName("letters")
    private List<String> letters;

    public List<String> getLetters() {
        return letters;
    }
}
