/*
 * Unit tests on TWL pieces: list markers, the widget a MenuCheckbox makes and how it follows a
 * swapped model, the MenuSpacer widget, callback registration on integer and float models, and a
 * table header model with no states. The small model classes here expose their state or their
 * protected callback hook so each test can check the result directly.
 */
package de.matthiasmann.twl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.matthiasmann.twl.model.AbstractFloatModel;
import de.matthiasmann.twl.model.AbstractIntegerModel;
import de.matthiasmann.twl.model.AbstractTableColumnHeaderModel;
import de.matthiasmann.twl.model.BooleanModel;
import de.matthiasmann.twl.model.HasCallback;
import de.matthiasmann.twl.textarea.OrderedListType;

import org.junit.Test;

public class TwlTest {

    /**
     * A plain boolean model whose field the tests read directly, to see what the checkbox wrote
     * into it.
     */
    static class Value implements BooleanModel {
        boolean value;

        Value(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }

    @Test
    public void orderedListsCountInDecimalOrOverTheirCharacterList() {
        OrderedListType letters = new OrderedListType("abcdefghijklmnopqrstuvwxyz");

        assertEquals("12", OrderedListType.DECIMAL.format(12));
        assertEquals("a", letters.format(1));
        assertEquals("z", letters.format(26));
        assertEquals("aa", letters.format(27));
        assertEquals("ab", letters.format(28));
        // Zero and negative numbers get no letters; they come out in decimal, as "0" and "-3".
        assertEquals("0", letters.format(0));
        assertEquals("-3", letters.format(-3));
    }

    @Test
    public void aMenuCheckboxShowsAndFlipsItsModelAndClosesTheMenu() {
        Value first = new Value(true);
        MenuCheckbox checkbox = new MenuCheckbox("Sound", first);
        MenuManager mm = new MenuManager();
        Button button = (Button)checkbox.createMenuWidget(mm, 0);

        assertEquals("checkbox", button.getTheme());
        assertTrue(button.getModel().isSelected());

        // The click flips the model from true to false, and the menu is checked to be not open
        // afterwards.
        button.getModel().fireActionCallback();
        assertFalse(first.value);
        assertFalse(mm.isOpen());

        Value second = new Value(true);

        // After setModel the button made earlier follows the new model: it shows second's true,
        // and the click flips only second. first stays false; had the click still gone to first,
        // it would have become true.
        checkbox.setModel(second);
        assertSame(second, checkbox.getModel());
        assertTrue(button.getModel().isSelected());
        button.getModel().fireActionCallback();
        assertFalse(second.value);
        assertFalse(first.value);
    }

    @Test
    public void aMenuSpacerIsAPlainSpacerWidget() {
        Widget spacer = new MenuSpacer().createMenuWidget(new MenuManager(), 0);

        // The exact class is Widget, not a subclass such as Button.
        assertSame(Widget.class, spacer.getClass());
        assertEquals("spacer", spacer.getTheme());
    }

    /**
     * Wraps doCallback in changed so the test can run the model's callbacks without changing a
     * value.
     */
    static class IntegerModel extends AbstractIntegerModel {
        void changed() {
            doCallback();
        }
    }

    static class FloatModel extends AbstractFloatModel {
        void changed() {
            doCallback();
        }
    }

    @Test
    public void integerAndFloatModelsRunTheirCallbacksUntilRemoved() {
        // A one-element array, because the anonymous Runnable can only capture a final local; the
        // count is changed through it.
        final int[] runs = new int[1];
        Runnable callback = new Runnable() {
            public void run() {
                runs[0]++;
            }
        };
        IntegerModel integerModel = new IntegerModel();
        FloatModel floatModel = new FloatModel();

        for(HasCallback model : new HasCallback[] { integerModel, floatModel }) {
            model.addCallback(callback);
        }
        integerModel.changed();
        floatModel.changed();
        // Each of the two models ran the callback once, giving 2.
        assertEquals(2, runs[0]);

        integerModel.removeCallback(callback);
        floatModel.removeCallback(callback);
        integerModel.changed();
        floatModel.changed();
        // After removal neither model calls it again, so the count stays 2.
        assertEquals(2, runs[0]);
    }

    @Test
    public void aTableColumnHeaderModelHasNoStates() {
        // An empty subclass, so only the defaults are tested: no states, and state 0 of column 0
        // reads false rather than failing.
        AbstractTableColumnHeaderModel model = new AbstractTableColumnHeaderModel() {
        };

        assertEquals(0, model.getColumnHeaderStates().length);
        assertFalse(model.getColumnHeaderState(0, 0));
    }
}
