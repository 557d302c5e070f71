/*
 * Narrows a list of to-dos to those whose title, notes or completion notes contain a search query,
 * ignoring case. When AppUtils.hasText rejects the query, the input list itself is returned, not a
 * copy. Otherwise a new list keeps the matches in input order.
 */
package com.velnevio.mydefaultpname.todos;

import com.velnevio.mydefaultpname.AppUtils;
import com.velnevio.mydefaultpname.base.ItemFilter;

import java.util.ArrayList;
import java.util.List;

public class TodoFilter implements ItemFilter<TodoData> {

    @Override
    public List<TodoData> filter(List<TodoData> todos, CharSequence query) {
        if (AppUtils.hasText(query)) {
            List filteredList = new ArrayList(todos.size());

            for (int i = 0; i < todos.size(); i++) {
                TodoData todo = todos.get(i);
                TodoData renderData = todos.get(i);
                String[] haystack = new String[] {
                        renderData.getTitle(),
                        renderData.getNotes(),
                        renderData.getCompletionNotes()
                };
                boolean hayStackContainsQuery = false;

                for (int j = 0; j < haystack.length; j++) {
                    // A null field becomes empty and fails the hasText check, so it never matches.
                    // The first field that matches ends the scan. Example: query "Call" matches a
                    // to-do with notes "call the venue", because both sides are lowercased.
                    String text = haystack[j] == null ? "" : haystack[j].toLowerCase();

                    if (AppUtils.hasText(text) && text.contains(query.toString().toLowerCase())) {
                        hayStackContainsQuery = true;
                        break;
                    }
                }

                if (hayStackContainsQuery) {
                    filteredList.add(todo);
                }
            }
            return filteredList;
        } else {
            return todos;
        }
    }
}
