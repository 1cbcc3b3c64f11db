/*
 * Maps tag names to custom tag parsers; it is filled by chained with calls and queried by find,
 * which returns null for an unregistered name.
 */
package com.intellij.jinja.template.parsing.parser;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Tag parser registration object, maps tag names to their parsers.
 */
public class TagParserRegistry<T extends DjangoTemplateParsing> {

    private final Map<String, Jinja2TagParser<T>> myParserRegistry = Maps.newHashMap();

    public Jinja2TagParser<T> find(String tagName) {
        return myParserRegistry.get(tagName);
    }

    public TagParserRegistry<T> with(String tag, Jinja2TagParser<T> parser) {
        myParserRegistry.put(tag, parser);
        return this;
    }

    /**
     * Several names can share one parser, and registering a name again replaces its earlier
     * parser.
     */
    public TagParserRegistry<T> with(String[] tags, Jinja2TagParser<T> parser) {
        for (String tag : tags) {
            myParserRegistry.put(tag, parser);
        }
        return this;
    }
}
