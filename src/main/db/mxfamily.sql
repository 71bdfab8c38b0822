-- MX_Family.db (res/raw/mxfamily): family members, written at login and read by login/dao/FamilyIfcImpl
-- through util/dbhelp/DbHelper. Column order matches DbHelper.insertFamily's positional insert
-- (null, FamilyID, MemberID, Name, Gender, Height, Weight, Birthday, RealName, Waistline, Hipline,
-- Avatar, CreatedDate, UpdatedDate, Phone). No rows: the logged-in member is added on login.
CREATE TABLE Family (
  _id INTEGER PRIMARY KEY AUTOINCREMENT,
  FamilyID INTEGER,
  MemberID INTEGER,
  Name TEXT,
  Gender INTEGER,
  Height REAL,
  Weight REAL,
  Birthday TEXT,
  RealName TEXT,
  Waistline REAL,
  Hipline REAL,
  Avatar TEXT,
  CreatedDate TEXT,
  UpdatedDate TEXT,
  Phone TEXT
);
