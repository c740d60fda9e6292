package programmenu;

/**
 * Loads the program tab's menu; the answer goes to ProgramMenuCallback.onProgramMenuLoaded.
 */
public interface ProgramMenuPresenter {
    /**
     * Returns at once; the menu comes only through the callback.
     */
    void loadMenu();
}
