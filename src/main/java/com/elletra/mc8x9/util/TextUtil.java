package com.elletra.mc8x9.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.event.ClickEvent;

/**
 * Chat text helpers.
 */
public class TextUtil
{
    /**
     * A URL runs to the next whitespace, so trailing punctuation becomes part of it.
     */
    private static final Pattern URL = Pattern.compile("https?://\\S+");

    /**
     * The text as chat; clicking it opens the first http(s) URL in it in the browser.
     */
    public static ITextComponent newChatWithLinks(String text)
    {
        ITextComponent chat = new TextComponentString(text);
        Matcher matcher = URL.matcher(text);
        // Only the first match is used, and the whole message becomes the click target.
        if (matcher.find())
            chat.func_150256_b().func_150241_a(new ClickEvent(ClickEvent.Action.OPEN_URL, matcher.group()));
        return chat;
    }
}
