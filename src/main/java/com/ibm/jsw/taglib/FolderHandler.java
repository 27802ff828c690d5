package com.ibm.jsw.taglib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;

/**
 * FolderHandler defines a Model Handler for the folders on disk. Its items are Folder beans,
 * and the id of an item is the full path of its folder. It is the default model handler of the
 * tree toolbar handler tags.
 */
public class FolderHandler implements ModelHandler, JswTagConstants
{
	/**
	 * Null means the next submit creates a folder; otherwise the submit renames this path. The
	 * field lives between calls, so one handler serves one edit at a time.
	 */
	private String lastEditId = null;					// path of the folder being edited

	/**
	 * The handler keeps nothing of the request that creates it; each call brings its own.
	 */
	public FolderHandler(HttpServletRequest request) {
		super();
	}

	public boolean canAdd(String folderId) {

		// implicitly allow
		return true;
	}

	public boolean canEdit(String id) {

		// implicitly allow
		return true;
	}

	public boolean canDelete(String[] ids) {

		// implicitly allow
		return true;
	}

	public boolean canDuplicate(String[] ids) {

		// implicitly allow
		return true;
	}

	public boolean canMove(String[] ids) {

		// implicitly allow
		return true;
	}

	public String getIdProperty() {

		return _defaultFolderIdProperty;
	}

	public String getItemId(Object model) {

		return ((Folder) model).getPath();
	}

	public String getItemDisplayName(Object model) {

		return ((Folder) model).getFolder();
	}

	public String getConfirmDeleteMsg(String id, HttpServletRequest request) {

		return getString(request, "folderConfirmDelete1", new Object[] {id});
	}

	public String getConfirmDeleteMsg(String[] ids, HttpServletRequest request) {

		// An empty selection gets its own message rather than the one-id form.
		if (ids.length == 0) {
			return getString(request, "folderConfirmDelete0", new Object[0]);
		}
		if (ids.length == 1) {
			return getConfirmDeleteMsg(ids[0], request);
		}
		// all but the last id go into the first argument
		StringBuffer first = new StringBuffer(ids[0]);
		for (int i = 1; i < ids.length - 1; i++) {
			first.append(", ").append(ids[i]);
		}
		return getString(request, "folderConfirmDelete2", new Object[] {first.toString(), ids[ids.length - 1]});
	}

	/**
	 * Returns the Folder for the given path, or null when there is no such folder.
	 */
	public Object getItem(String id, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		// The id is a full path; a plain file or a missing path gives null, not an exception.
		File file = new File(id);
		if (!file.isDirectory()) {
			return null;
		}
		Folder folder = new Folder();
		// The root is the parent path; it is null when the path has no parent.
		folder.setRoot(file.getParent());
		folder.setFolder(file.getName());
		return folder;
	}

	/**
	 * Returns an empty Folder; the form sets its root (the parent path) and its folder name.
	 */
	public Object newItem(Object[] ids, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		// Clearing it makes the following submit create a folder instead of renaming the last
		// edited one.
		lastEditId = null;
		return new Folder();
	}

	/**
	 * Returns the Folder for the given path and remembers the path, so a changed name renames it.
	 */
	public Object editItem(String id, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		Object folder = getItem(id, request, objectCache);
		// The path is kept only when the folder exists, so editing a missing path submits as an
		// add.
		lastEditId = (folder == null) ? null : id;
		return folder;
	}

	// throws in case the folder has no name or its path is taken by another folder
	public void validateItem(Object item, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		Folder folder = (Folder) item;
		// A name of blanks only counts as empty.
		if (folder.getFolder() == null || folder.getFolder().trim().length() == 0) {
			throw new ModelHandlerException(getString(request, "folderValidate0", new Object[0]));
		}
		// Any existing entry, file or folder, blocks the name. The edited folder's own path is the
		// exception, so saving an unchanged name passes.
		if (new File(folder.getPath()).exists() && !folder.getPath().equals(lastEditId)) {
			throw new ModelHandlerException(getString(request, "folderValidate1", new Object[] {folder.getFolder()}));
		}
	}

	/**
	 * Creates the folder, or renames the one being edited.
	 */
	public void submitItem(Object item, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		File target = new File(((Folder) item).getPath());
		boolean done;
		if (lastEditId == null) {
			// mkdir creates only the last level, and returns false when the parent is missing or
			// the name exists.
			done = target.mkdir();
		} else {
			// An unchanged path counts as done without a rename; File normalizes both paths before
			// they are compared.
			done = target.getPath().equals(new File(lastEditId).getPath()) || new File(lastEditId).renameTo(target);
		}
		if (!done) {
			throw new ModelHandlerException(getString(request, "folderError", new Object[] {target.getPath()}));
		}
		// Kept after a failure, so a retry still renames instead of creating.
		lastEditId = null;
	}

	public void cancelItem(String id, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		lastEditId = null;
	}

	/**
	 * Deletes the folder with all it holds.
	 */
	public void deleteItem(String id, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		if (!delete(new File(id))) {
			throw new ModelHandlerException(getString(request, "folderError", new Object[] {id}));
		}
	}

	public void deleteItems(String[] ids, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		// Stops at the first failure; folders deleted before it stay deleted.
		for (int i = 0; i < ids.length; i++) {
			deleteItem(ids[i], request, objectCache);
		}
	}

	/**
	 * Copies each folder, with all it holds, beside the original under a free name made from
	 * folderCopyName, and returns the copies.
	 */
	public Object[] duplicateItems(String[] ids, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		Folder[] copies = new Folder[ids.length];
		for (int i = 0; i < ids.length; i++) {
			File source = new File(ids[i]);
			// In the test bundle "x" gives "Copy of x", then "Copy of x (2)", "Copy of x (3)"
			// while those exist.
			String name = getString(request, "folderCopyName", new Object[] {source.getName()});
			File target = new File(source.getParentFile(), name);
			// Each copy is on disk before the next name is chosen, so the same id given twice gets
			// two names.
			for (int n = 2; target.exists(); n++) {
				target = new File(source.getParentFile(), name + " (" + n + ")");
			}
			try {
				// A failure stops at this id and leaves what was copied so far on disk.
				copy(source, target);
			} catch (IOException e) {
				throw new ModelHandlerException(getString(request, "folderError", new Object[] {ids[i]}));
			}
			copies[i] = (Folder) getItem(target.getPath(), request, objectCache);
		}
		return copies;
	}

	/**
	 * Moves each folder under the folder with the given path.
	 */
	public void moveItems(String[] ids, String targetId, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		for (int i = 0; i < ids.length; i++) {
			File source = new File(ids[i]);
			// The folder keeps its name. A taken name stops the loop, and folders already moved
			// stay moved.
			File target = new File(targetId, source.getName());
			if (target.exists()) {
				throw new ModelHandlerException(getString(request, "folderValidate1", new Object[] {source.getName()}));
			}
			if (!source.renameTo(target)) {
				throw new ModelHandlerException(getString(request, "folderError", new Object[] {ids[i]}));
			}
		}
	}

	private static boolean delete(File file) {

		// listFiles gives null for a plain file, so the recursion ends there. A child that can't
		// be deleted leaves the folder non-empty, and then its own delete returns false.
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		return file.delete();
	}

	private static void copy(File source, File target) throws IOException {

		// Files.copy of a folder makes an empty folder, so the parent exists before its children
		// are copied into it. An existing target throws.
		Files.copy(source.toPath(), target.toPath());
		File[] children = source.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			copy(children[i], new File(target, children[i].getName()));
		}
	}

	/**
	 * Requires a JswTagUtility stored in the session under jswTagUtility.
	 */
	private static String getString(HttpServletRequest request, String key, Object[] args) {

		// Without the utility in the session this throws NullPointerException.
		JswTagUtility jswTagUtility = (JswTagUtility) request.getSession().getAttribute(_keyJswTagUtility);
		return jswTagUtility.getString(key, args);
	}
}
