-- Provinces.db (res/raw/provinces): the address picker (vip/mall/AddAddressActivity, util/omeview/CityPicker)
-- reads it through AddressDbHelper and the Province* DAOs. Only the tables and columns the code uses.
CREATE TABLE Medix_Common_Provinces (ID INTEGER PRIMARY KEY, Name TEXT);
CREATE TABLE Medix_Common_Provinces_City (ID INTEGER PRIMARY KEY, Name TEXT, ProvinceID INTEGER);
CREATE TABLE Medix_Common_Provinces_District (ID INTEGER PRIMARY KEY, Name TEXT, CityID INTEGER, ProvinceID INTEGER);

INSERT INTO Medix_Common_Provinces VALUES (1, '北京');
INSERT INTO Medix_Common_Provinces VALUES (2, '广东省');

INSERT INTO Medix_Common_Provinces_City VALUES (1, '北京', 1);
INSERT INTO Medix_Common_Provinces_City VALUES (2, '广州市', 2);
INSERT INTO Medix_Common_Provinces_City VALUES (3, '深圳市', 2);

INSERT INTO Medix_Common_Provinces_District VALUES (1, '西城区', 1, 1);
INSERT INTO Medix_Common_Provinces_District VALUES (2, '东城区', 1, 1);
INSERT INTO Medix_Common_Provinces_District VALUES (3, '天河区', 2, 2);
INSERT INTO Medix_Common_Provinces_District VALUES (4, '越秀区', 2, 2);
INSERT INTO Medix_Common_Provinces_District VALUES (5, '南山区', 3, 2);
INSERT INTO Medix_Common_Provinces_District VALUES (6, '福田区', 3, 2);
