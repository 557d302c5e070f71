package com.velnevio.mydefaultpname.todos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.velnevio.iiseannual.R;
import com.velnevio.mydefaultpname.menu.items.ToDosMenuItem;

import launcher.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The to-do list from the menu, its download, and adding and editing a to-do. */
@RunWith(RobolectricTestRunner.class)
public class TodoTest {

    /**
     * Counts the adapter items of recycler_list; this throws if the list has no adapter yet.
     */
    private static int rows(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.recycler_list)).getAdapter().getItemCount();
    }

    /**
     * Finds the radio button whose tag equals the label, so labels must match the tags exactly. It
     * settles the list before the caller counts rows.
     */
    private static void tab(Phone phone, Activity list, String label) throws Exception {
        RadioGroup group = list.findViewById(R.id.footer_filter_group);
        group.findViewWithTag(label).performClick();
        phone.settle(list);
    }

    private static void fill(Activity detail, int id, String text) {
        ((EditText) detail.findViewById(id)).setText(text);
    }

    @Test
    public void menuOpensDownloadedTodosWhichAreAddedAndEdited() throws Exception {
        try (Phone phone = new Phone()) {
            phone.signIn("lee", "lee1234");
            // A bare Robolectric activity, used only as the context of the View handed to onClick.
            Activity host = Robolectric.setupActivity(Activity.class);
            new ToDosMenuItem().getClickListener().onClick(new View(host));
            Activity list = phone.settle(phone.nextScreen());  // runs the to-do download it starts
            assertEquals(TodoSearchActivity.class, list.getClass());
            // Two to-dos arrive from the download, one open and one closed, as the All tab count
            // and the closed-row edit below confirm.
            assertEquals(1, rows(list));  // open ones
            tab(phone, list, "All");
            assertEquals(2, rows(list));

            list.findViewById(R.id.add_todo_tv).performClick();
            Activity add = phone.nextScreen();
            fill(add, R.id.todo_title_et, "Call the caterer");
            fill(add, R.id.due_date_et, "12/16/2026");
            fill(add, R.id.due_time_et, "8:15 AM");
            add.findViewById(R.id.high_priority).performClick();
            add.findViewById(R.id.update).performClick();
            tab(phone, list, "Open");
            // One open to-do from the download plus the one just added.
            assertEquals(2, rows(list));

            ((TodoSearchActivity) list).onItemClick(null, null, 0, 0);
            Activity edit = phone.nextScreen();
            assertEquals(View.VISIBLE, edit.findViewById(R.id.delete).getVisibility());
            fill(edit, R.id.todo_title_et, "Call the caterer again");
            edit.findViewById(R.id.update).performClick();
            TodoData saved = new TodoDataManager(list).findById(edit.getIntent().getStringExtra("todo"));
            assertEquals("Call the caterer again", saved.getTitle());
            // The importance "2" checked here matches the high-priority choice made on the add
            // screen.
            assertEquals("2", saved.getImportance());

            // a done to-do stays done when edited
            tab(phone, list, "Closed");
            ((TodoSearchActivity) list).onItemClick(null, null, 0, 0);
            Activity done = phone.nextScreen();
            fill(done, R.id.todo_title_et, "Print the poster labels twice");
            done.findViewById(R.id.update).performClick();
            saved = (TodoData) new TodoDataManager(list).findById("todo-9502");
            assertEquals("Print the poster labels twice", saved.getTitle());
            assertTrue(saved.isClosed());
        }
    }
}
