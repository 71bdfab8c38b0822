/*
 * Declares the storage operations for family member records: reads of the whole list or a single
 * record, a name-only listing, inserts, deletes, a full replace and a field update.
 */
package cn.com.beltaren.guolongsleep.login.dao;

import cn.com.beltaren.guolongsleep.util.model.FamilyMember;

import java.util.List;

public interface FamilyDao {
	
	public List<FamilyMember> getAllFamilies();
	public FamilyMember getFamily(int memberID);
	public List<FamilyMember> getFamilyNames();
	public void addFamilies(List<FamilyMember> items);
	public void addFamily(FamilyMember item);
	public void clearFamilies();
	public void deleteFamily(int memberID);
	public void replaceFamilies(List<FamilyMember> items);
	public void updateFamily(FamilyMember item);

}
