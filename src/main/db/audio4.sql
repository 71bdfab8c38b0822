-- Audio4.db (res/raw/audio4): sounds, system mixes, the member's own mixes and bought/featured audios,
-- read and written through util/dbhelp/DBHelper by the MedixMusic, MixAudioSync, MixEntityQuery,
-- BinauralBeats, SleepAlarmAudio and Audio DAOs and a few screens. It ships at user_version 3, the
-- form before DBHelper.onUpgrade(3 -> 4), which adds name_en to audio_new and mix and fills it from the
-- strings db_4_audio_name_N / db_4_mix_name_N.

CREATE TABLE audio_new (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  audioId INTEGER,
  localId TEXT,
  memberId INTEGER,
  name TEXT,
  type INTEGER,
  icon TEXT,
  url TEXT,
  path TEXT,
  status INTEGER,
  introduce TEXT,
  file TEXT
);

CREATE TABLE mix (id INTEGER PRIMARY KEY, name TEXT, icon TEXT);

CREATE TABLE mix_audio (id INTEGER PRIMARY KEY AUTOINCREMENT, mix_id INTEGER, audio_id TEXT, volume TEXT);

CREATE TABLE mix_custom (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, icon TEXT);

CREATE TABLE mix_audio_custom (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  mix_id INTEGER,
  audio_id TEXT,
  volume TEXT,
  UNIQUE (mix_id, audio_id)
);

CREATE TABLE mix_audio_sync (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  memberId INTEGER,
  mix_id INTEGER,
  mix_audio_id TEXT,
  icon_url TEXT,
  record_date TEXT,
  is_deleted INTEGER DEFAULT 0,
  type INTEGER DEFAULT 0,
  autor TEXT
);

CREATE TABLE audio_featured (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  audioId INTEGER,
  localId TEXT,
  memberId INTEGER,
  name TEXT,
  name_en TEXT,
  type INTEGER,
  icon TEXT,
  url TEXT,
  path TEXT,
  status INTEGER,
  autor TEXT,
  mix_id INTEGER,
  UNIQUE (audioId)
);

-- Built-in sounds (type 0) used by the system mixes, and binaural beats (type 1) for the sleep-aid list.
INSERT INTO audio_new (audioId, localId, memberId, name, type, icon, url, path, status, introduce, file) VALUES
  (1, '', 0, '雨声', 0, 'sound_rain', '', 'rain', 3, '细雨落在窗前', 'rain.ogg'),
  (2, '', 0, '海浪', 0, 'sound_wave', '', 'wave', 3, '海浪轻拍沙滩', 'wave.ogg'),
  (3, '', 0, '虫鸣', 0, 'sound_cricket', '', 'cricket', 3, '夏夜草丛虫鸣', 'cricket.ogg'),
  (4, '', 0, '风声', 0, 'sound_wind', '', 'wind', 3, '林间微风', 'wind.ogg'),
  (35, '', 0, 'α波', 1, 'bbt_alpha', '', 'bbt/alpha', 3, '放松', 'alpha.ogg'),
  (38, '', 0, 'δ波', 1, 'bbt_delta', '', 'bbt/delta', 3, '深睡', 'delta.ogg');

-- System mixes and their sounds (volume 0..1 as text, the form the code parses).
INSERT INTO mix (id, name, icon) VALUES (1, '雨夜', 'mix_rain'), (2, '海边', 'mix_sea'), (3, '森林之夜', 'mix_forest');
INSERT INTO mix_audio (mix_id, audio_id, volume) VALUES
  (1, '1', '0.8'), (1, '4', '0.4'),
  (2, '2', '0.8'), (2, '4', '0.3'),
  (3, '3', '0.7'), (3, '1', '0.3');

PRAGMA user_version = 3;
