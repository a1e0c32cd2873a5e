/*
 * Builds a two-element menu, a checkbox bound to a boolean model that starts true and a spacer,
 * and asks each element for the widget it makes under a fresh MenuManager, printing the widget's
 * theme. For the button it prints the selected state, runs the button's action as a click would,
 * and then prints the model's value, the shown selection and whether the menu is open. Last, it
 * prints list markers for a few numbers in decimal and over a 26-letter character list.
 */
package de.matthiasmann.twl;

import de.matthiasmann.twl.model.BooleanModel;
import de.matthiasmann.twl.textarea.OrderedListType;

/**
 * An example of the TWL files: a menu of a checkbox and a spacer, whose widgets are made as a menu makes them, and
 * the markers of a numbered list.
 */
public class MenuExample {

    public static void main(String[] args) {
        // The model keeps its own flag, starting true, so the checkbox first shows as selected and
        // the click turns sound off.
        BooleanModel sound = new BooleanModel() {
            private boolean on = true;

            public boolean getValue() {
                return on;
            }

            public void setValue(boolean value) {
                on = value;
            }
        };
        MenuElement[] menu = { new MenuCheckbox("Sound", sound), new MenuSpacer() };
        MenuManager mm = new MenuManager();

        for(MenuElement element : menu) {
            Widget widget = element.createMenuWidget(mm, 0);
            System.out.println(element.getClass().getSimpleName() + " -> " + (widget instanceof Button ? "button" : "widget") + " themed \"" + widget.getTheme() + "\"");
            if(widget instanceof Button) {
                Button checkbox = (Button)widget;
                System.out.println("  shown as selected: " + checkbox.getModel().isSelected());
                // Runs the same action a mouse click runs, which writes the flipped value back
                // into the sound model.
                checkbox.getModel().fireActionCallback();
                System.out.println("  after a click: sound " + sound.getValue() + ", shown as selected: " + checkbox.getModel().isSelected() + ", menu open: " + mm.isOpen());
            }
        }

        OrderedListType letters = new OrderedListType("abcdefghijklmnopqrstuvwxyz");
        // Over 26 letters, 1 gives "a" and 26 gives "z", then 27 gives "aa" and 28 gives "ab", so
        // the lines read "27. item aa)" and "28. item ab)".
        for(int nr : new int[] { 1, 2, 26, 27, 28 }) {
            System.out.println(OrderedListType.DECIMAL.format(nr) + ". item " + letters.format(nr) + ")");
        }
    }
}
