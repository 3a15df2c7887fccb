package themeeditor.framework.doc;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import themeeditor.ThemeEditor;

/**
 * MobileGroupManager implemented as a singleton that obtains the defined
 * supported groups supplied with the tool. Provides a comfortable way to access
 * and search the supported groups without knowing internal details about
 * groups, the implementation or providing direct group access to the user.
 * 
 */
public class MobileGroupManager {
	// the only instance of this class
	private static final MobileGroupManager instance = new MobileGroupManager();

	// map from family-String to a list of MobileGroups (index by family)
	private final Map groupByFamily = new LinkedHashMap();

	// map from family:model-String to a list of MobileGroups (index by family
	// and model)
	private final Map groupByFamilyAndModel = new HashMap();

	// map from model-String to a list of MobileGroups (index by model)
	private final Map groupByModel = new HashMap();

	// map from family_width_height-String to a list of MobileGroups (index by
	// family and resolution of the main display)
	private final Map groupByResolution = new HashMap();

	/**
	 * Built on the first call only and never rebuilt, so families indexed afterwards are missing
	 * from it. Every caller gets this same array instance.
	 */
	private transient String[] sortedFamilyList;

	/**
	 * Constructor. Private because it is called by singleton
	 */
	private MobileGroupManager() {
		// read the group definitions from file
		readGroupFiles();
	}

	/**
	 * Method to access the instance of this class
	 * 
	 * @return the only instance of this class
	 */
	public static MobileGroupManager getInstance() {
		// The instance is created when the class loads, so the group list is read at that point.
		return instance;
	}

	/**
	 * Returns a list of groups supported by the given MobileFamily.
	 * 
	 * @param family
	 *            The name of the MobileFamily to return the list of groups from
	 * @return The list of MobileGroups supported by the given MobileFamily
	 */
	public synchronized List getGroupsByFamily(String family) {
		// Returns the internal list itself, or null for an unknown family.
		return (List) groupByFamily.get(family);
	}

	/**
	 * Returns a set of the supported families
	 * 
	 * @return The Set of supported families
	 */
	public synchronized Set getFamilies() {
		// Live key set of the index, ordered by when each family was first indexed.
		return groupByFamily.keySet();
	}

	/**
	 * @return the sorted list of families that follows {@link Arrays#sort}
	 *         methods method
	 */
	public synchronized String[] getSortedFamilyList() {
		// created once from all families
		if (sortedFamilyList == null) {
			Set families = getFamilies();
			sortedFamilyList = new String[families.size()];
			families.toArray(sortedFamilyList);
			Arrays.sort(sortedFamilyList);
		}
		return sortedFamilyList;
	}

	/**
	 * Returns a list of MobileGroups of the given family that support all the
	 * given models. If no family is given, the groups of all families are
	 * searched. A value of null indicates that no group of the family
	 * supports the models.
	 * 
	 * @param family
	 *            The name of the family to search the groups from
	 * @param models
	 *            An array of models that the MobileGroups must support
	 * @return A list of all MobileGroups of the family supporting the given
	 *         models
	 * @see #getBestMatchingGroupsByModel
	 */
	public synchronized List getBestMatchingGroupsByModel(String family,
			String[] models) {
		List retList = null;
		// The cross-family search returns an empty list instead of null.
		if (family == null) {
			retList = getBestMatchingGroupsByModel(models);
		} else {
			if (models != null && models.length > 0) {
				// start with the groups supporting the first model
				ArrayList matchingList = new ArrayList();
				// The key format "family:model" must match the one built in addToGroupIndexes.
				List list = (List) groupByFamilyAndModel
						.get(family + ":" + models[0]);
				if (list != null) {
					matchingList.addAll(list);
					// remove all groups that do not support the other models
					for (int i = 1; i < models.length; i++) {
						List modelList = (List) groupByFamilyAndModel
								.get(family + ":" + models[i]);
						if (modelList != null) {
							// Keeps only groups also listed for this model. Order follows the
							// first model's list.
							matchingList.retainAll(modelList);
						} else {
							// If a model is unknown in this family, no group can support all
							// models, so stop early.
							matchingList.clear();
							break;
						}
					}
					// An empty result is reported as null, not as an empty list.
					if (matchingList.size() > 0) {
						retList = matchingList;
					}
				}
			}
		}
		return retList;
	}

	/**
	 * Returns a list of MobileGroups that supports all given models. At the
	 * returned MobileGroups a size check must be made to conclude the best fit.
	 * 
	 * @param models
	 * @return a list of MobileGroups that supports all given models.
	 * @see #getBestMatchingGroupsByModel
	 */
	public synchronized List getBestMatchingGroupsByModel(String[] models) {
		ArrayList matchingList = new ArrayList();

		if (models != null && models.length > 0) {
			// get MobileGroups of all given models
			Set allGroupsSet = new HashSet();
			// Collects every candidate group. The set drops groups listed under several of the
			// models.
			for (int iModel = 0; iModel < models.length; iModel++) {
				List list = (List) groupByModel.get(models[iModel]);
				if (list != null) {
					allGroupsSet.addAll(list);
				}
			}

			// and search for groups that support all models
			for (Iterator iter = allGroupsSet.iterator(); iter.hasNext();) {
				MobileGroup group = (MobileGroup) iter.next();
				// A group listed under only some of the models is rejected here.
				if (group.supportsModels(models)) {
					matchingList.add(group);
				}
			}
		}
		// Never null. It is empty when models is null or empty, and its order is unspecified
		// because it comes from a HashSet.
		return matchingList;
	}

	/**
	 * Returns an unmodifiable list of the MobileGroups of the given family
	 * whose main display has exactly the given resolution. The list can
	 * contain several MobileGroups with the same resolution but different
	 * supported models. A value of null indicates that the given resolution
	 * is not supported by the family.
	 * 
	 * @param family
	 *            The name of the family to search the MobileGroups from
	 * @param width
	 *            The display width
	 * @param height
	 *            The display height
	 * @return A list of all MobileGroups with the given resolution, or null
	 */
	public synchronized List getBestMatchingGroupsByResolution(String family,
			int width, int height) {
		List retList = null;

		// The key is "family:width_height", e.g. family "fam" at 176x208 gives "fam:176_208".
		List list = (List) groupByResolution.get(family + ":" + width + "_"
				+ height);
		if (list != null) {
			// A read-only view. Groups indexed later still show up in it.
			retList = Collections.unmodifiableList(list);
		}
		return retList;
	}

	/**
	 * Add the given MobileGroup to all indexes.
	 * 
	 * @param group
	 * @throws Exception
	 */
	synchronized void addToGroupIndexes(MobileGroup group) throws Exception {
		// The group is rejected before any index is touched.
		if (group.getId() == null) {
			throw new Exception("Group has no id defined");
		}

		// add the MobileGroup to the group index for its family
		String family = group.getMobileFamily();
		ArrayList familyGroupList = (ArrayList) groupByFamily.get(family);
		if (familyGroupList == null) {
			familyGroupList = new ArrayList();
			groupByFamily.put(family, familyGroupList);
		}
		// Duplicates are detected only within the same family, using MobileGroup equality.
		if (familyGroupList.contains(group)) {
			throw new Exception("Duplicated group id:" + group.getId()
					+ " in the family:" + group.getMobileFamily() + ".");
		}
		familyGroupList.add(group);

		// add the MobileGroup to the family and model index
		MobileModel[] models = group.getModels();
		for (int iModel = 0; iModel < models.length; iModel++) {
			// Same "family:model" key format that getBestMatchingGroupsByModel(String, String[])
			// looks up.
			String familyModelName = family + ":" + models[iModel].getName();
			ArrayList familyModelList = (ArrayList) groupByFamilyAndModel
					.get(familyModelName);
			if (familyModelList == null) {
				familyModelList = new ArrayList();
				groupByFamilyAndModel.put(familyModelName, familyModelList);
			}
			familyModelList.add(group);

			String modelName = models[iModel].getName();
			ArrayList modelList = (ArrayList) groupByModel.get(modelName);
			if (modelList == null) {
				modelList = new ArrayList();
				groupByModel.put(modelName, modelList);
			}
			modelList.add(group);
		}

		// add the MobileGroup to the list for the main display's resolution
		MobileDisplay display = group.getDisplay("main");
		String familyResolutionName = family + ":" + display.getWidth() + "_"
				+ display.getHeight();
		ArrayList resolutionList = (ArrayList) groupByResolution
				.get(familyResolutionName);
		if (resolutionList == null) {
			resolutionList = new ArrayList();
			groupByResolution.put(familyResolutionName, resolutionList);
		}
		resolutionList.add(group);
	}

	/**
	 * Reads in all available groups out of the grouplist.txt file
	 */
	private synchronized void readGroupFiles() {
		// If opening or reading the list fails, the error is printed and the indexes keep what was
		// read so far.
		try {
			// get the group file list
			BufferedReader grouplistReader = new BufferedReader(
					new InputStreamReader(ThemeEditor
							.getReferenceAsStream("grouplist.txt")));

			// parse all group files
			String line = grouplistReader.readLine();
			while (line != null) {
				// Each line gets its own try, so one bad group file does not stop the ones after
				// it.
				try {
					line = line.trim();
					// Only trimmed lines ending in ".xml" are loaded. Blank and other lines are
					// skipped.
					if (line.endsWith(".xml")) {
						addToGroupIndexes(new MobileGroup(line));
					}
				} catch (Exception ex) {
					// if a MobileGroup cannot be parsed display error but go on
					// with the next
					ex.printStackTrace();
				}
				line = grouplistReader.readLine();
			}
			grouplistReader.close();

		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

}
