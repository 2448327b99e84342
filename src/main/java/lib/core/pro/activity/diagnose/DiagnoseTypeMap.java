/*
 * Diagnose types of the software packages: the new-energy ones.
 */
package lib.core.pro.activity.diagnose;

import java.util.Map;

import lib.common.pro.activity.diagnose.NewEnergyCarTable;

public class DiagnoseTypeMap {

    public static final Map<String, String> newEnergyTypes = NewEnergyCarTable.map;
}
