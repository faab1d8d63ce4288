/*
 * Holds one screen state and one file category in static fields, so every StateManager instance
 * reads and changes the same values, and maps the category to a root folder. The state moves from
 * SELECT_TYPE to a category's select state, then to its edit state and back; resetState returns to
 * SELECT_TYPE. The transitions and getState run inside a synchronized block on the state object
 * current at entry.
 */
package jp.co.welrirel.displaysystem.shuriken;

class StateManager {
    private static ScreenState state = ScreenState.SELECT_TYPE;
    private static FileCategory fileType = FileCategory.RECEIVE_FILE;
    private static final String receiveFilePath;
    private static final String memoFilePath;
    private static final String documentsPath;

    static {
        // Each root path is resolved once, when the class loads; a directory lookup that throws
        // NullPointerException falls back to "/".
        String cls;
        try {
            cls = ShurikenActivity.getDownloadDir().getPath();
        } catch (NullPointerException e) {
            cls = "/";
        }
        receiveFilePath = cls;
        try {
            cls = ShurikenActivity.getOutputDir().getPath();
        } catch (NullPointerException e) {
            cls = "/";
        }
        memoFilePath = cls;

        try {
            cls = DocumentManager.getDownloadDir().toString();
        } catch (NullPointerException e) {
            cls = "/";
        }
        documentsPath = cls;
    }

    /**
     * The owner is not kept; all state is static.
     */
    StateManager(ReceiveFilesFragment owner) {
    }

    public FileCategory getFileType() {
        return fileType;
    }

    /**
     * Changing the category leaves the state as is; it only affects getFilePath and the next move
     * out of SELECT_TYPE.
     */
    public void setFileType(FileCategory fileType) {
        StateManager.fileType = fileType;
    }

    public ScreenState getState() {
        synchronized(state) {
            return state;
        }
    }

    /**
     * Any other category, null included, gets the documents path.
     */
    public String getFilePath() {
        if (fileType == FileCategory.RECEIVE_FILE) {
            return receiveFilePath;
        } else if (fileType == FileCategory.MEMO_FILE) {
            return memoFilePath;
        }

        return documentsPath;
    }

    /**
     * Only a select state advances, e.g. MEMO_FILE_SELECT becomes MEMO_FILE_EDIT. An edit state
     * returns true unchanged, and SELECT_TYPE returns false.
     */
    public boolean moveToEdit() {
        synchronized(state) {
            if ((state == ScreenState.RECEIVE_FILE_EDIT) || (state == ScreenState.MEMO_FILE_EDIT) || (state == ScreenState.DOCUMENTS_FILE_EDIT)) {
                //error
                return true;
            } else if (state == ScreenState.RECEIVE_FILE_SELECT) {
                state = ScreenState.RECEIVE_FILE_EDIT;
                return true;
            } else if (state == ScreenState.MEMO_FILE_SELECT) {
                state = ScreenState.MEMO_FILE_EDIT;
                return true;
            } else if (state == ScreenState.DOCUMENTS_FILE_SELECT) {
                state = ScreenState.DOCUMENTS_FILE_EDIT;
                return true;
            } else {
                //error
                return false;
            }
        }
    }

    /**
     * From SELECT_TYPE the category picks the select state, and anything but RECEIVE_FILE or
     * MEMO_FILE goes to documents. An edit state drops to its own select state, and a select state
     * returns true unchanged.
     */
    public boolean moveToSelect() {
        synchronized(state) {
            if ((state == ScreenState.MEMO_FILE_SELECT) || (state == ScreenState.RECEIVE_FILE_SELECT) || (state == ScreenState.DOCUMENTS_FILE_SELECT)) {
                //error
                return true;
            } else if (state == ScreenState.SELECT_TYPE) {
                if (fileType == FileCategory.RECEIVE_FILE) {
                    state = ScreenState.RECEIVE_FILE_SELECT;
                    return true;
                } else if (fileType == FileCategory.MEMO_FILE) {
                    state = ScreenState.MEMO_FILE_SELECT;
                    return true;
                } else {
                    state = ScreenState.DOCUMENTS_FILE_SELECT;
                    return true;
                }
            } else if (state == ScreenState.RECEIVE_FILE_EDIT) {
                state = ScreenState.RECEIVE_FILE_SELECT;
                return true;
            } else if (state == ScreenState.MEMO_FILE_EDIT) {
                state = ScreenState.MEMO_FILE_SELECT;
                return true;
            } else if (state == ScreenState.DOCUMENTS_FILE_EDIT) {
                state = ScreenState.DOCUMENTS_FILE_SELECT;
                return true;
            } else {
                //error
                return false;
            }
        }
    }

    /**
     * The category is kept, so the next moveToSelect reopens the same kind of list.
     */
    public boolean resetState() {
        synchronized(state) {
            state = ScreenState.SELECT_TYPE;
            return true;
        }
    }
}
