package widget;

/**
 * The memo widget sizes. Each provider draws its widgets at its own size, and WidgetRenderer picks
 * the layouts by it.
 */
public enum WidgetSize {
    Small,
    Middle
}
