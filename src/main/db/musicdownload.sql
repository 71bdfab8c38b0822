-- Musicdownload.db (res/raw/musicdownload): how much of each sleep-music download is saved, so a
-- paused download goes on from there; read and written by main/util/downMusic/DownLoadHelper for
-- Downloader (one row per download URL, thread_id 0). mix_id holds the block count.

CREATE TABLE download_info (
  id INTEGER PRIMARY KEY AUTOINCREMENT,
  thread_id INTEGER,
  start_pos INTEGER,
  end_pos INTEGER,
  compelete_size INTEGER,
  url TEXT,
  mix_id INTEGER
);
