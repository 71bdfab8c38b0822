-- MendaleSleep.db (res/raw/mendalesleep): sleep records, details, snore samples and cached reports,
-- read and written through util/dbhelp/SleepDatabaseHelper by the MendaleSleep*, Snore, TemSleep,
-- Remark and MonitorReportSync DAOs. user_version stays 0: SleepDatabaseHelper.onCreate then adds
-- its own download_info table, and onUpgrade (which would add the tables below) does not run.
-- Column order follows the code's positional inserts (replaceDetails, insertSnore, insertRow,
-- insertMonitorRecords).

CREATE TABLE Medix_Pub_Sync_Sleep (
  ID INTEGER PRIMARY KEY AUTOINCREMENT,
  SleepID TEXT,
  MemberID INTEGER,
  InBedTime INTEGER,
  SleepTime INTEGER,
  DeepSleepTime INTEGER,
  ActCount INTEGER,
  TurnCount INTEGER,
  SleepScore INTEGER,
  Remark TEXT,
  WakeupState INTEGER,
  StartDate TEXT,
  EndDate TEXT,
  CreatedDate TEXT,
  UpdatedDate TEXT,
  IsDeleted INTEGER DEFAULT 0,
  qqHealth INTEGER DEFAULT 0,
  DeviceName TEXT,
  SourceType INTEGER,
  SnoreTime INTEGER DEFAULT 0,
  SnoreCount INTEGER DEFAULT 0,
  BreathRate INTEGER DEFAULT 0,
  UNIQUE (SleepID, MemberID)
);

CREATE TABLE Medix_Pub_Sync_SleepDetail (
  ID INTEGER PRIMARY KEY AUTOINCREMENT,
  MemberID INTEGER,
  SleepID TEXT,
  SleepDetailID TEXT,
  SleepQuality REAL,
  SampleCount INTEGER,
  ActCount INTEGER,
  TurnCount INTEGER,
  CreatedDate TEXT,
  UpdatedDate TEXT,
  IsDeleted INTEGER DEFAULT 0
);

CREATE TABLE SleepSnore (
  ID INTEGER,
  SleepID TEXT,
  SnoreID TEXT,
  MemberID INTEGER,
  Decibels TEXT,
  SampleCount INTEGER,
  SnoreCount INTEGER,
  RecordDate TEXT,
  CreatedDate TEXT,
  UpdatedDate TEXT,
  isDeleted INTEGER,
  PRIMARY KEY (SnoreID)
);

CREATE TABLE Medix_Tem_Sleep (
  ID TEXT,
  MemberID INTEGER,
  SleepID TEXT,
  Medix_X REAL,
  Medix_Y REAL,
  Medix_Z REAL,
  Medix_O REAL,
  Note TEXT,
  RecordDate TEXT
);

CREATE TABLE Medix_Remark (id INTEGER, Name TEXT);

CREATE TABLE Monitor_result (
  _id INTEGER,
  sleepId TEXT,
  user_name TEXT,
  user_avatar TEXT,
  user_level INTEGER,
  is_official INTEGER,
  inbed_time INTEGER,
  sleep_time INTEGER,
  deep_sleeptime INTEGER,
  sleep_score INTEGER,
  remark TEXT,
  wakeup_state INTEGER,
  stime TEXT,
  etime TEXT,
  date TEXT,
  day_of_week TEXT,
  source_type INTEGER,
  turn_count INTEGER,
  snroe_duration INTEGER,
  snore_count INTEGER,
  breath_rate INTEGER,
  reason TEXT,
  program TEXT,
  code INTEGER,
  score_evaluate TEXT,
  ranking INTEGER,
  PRIMARY KEY (sleepId)
);

CREATE TABLE Monitor_report (_id INTEGER, sleepId TEXT, state INTEGER, str TEXT, value INTEGER, start_time TEXT, end_time TEXT, PRIMARY KEY (_id));
CREATE TABLE Monitor_type (_id INTEGER, sleepId TEXT, type_name TEXT, PRIMARY KEY (_id));
CREATE TABLE Monitor_url (_id INTEGER, sleepId TEXT, title TEXT, url TEXT, PRIMARY KEY (_id));
