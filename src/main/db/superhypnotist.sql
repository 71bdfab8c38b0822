-- SuperHypnotist.db (res/raw/superhypnotist): the FAQ screen (more/AboutFAQActivity) reads it through
-- DBHelper4SuperHypnotist.queryByColumnPair from the table DbConstants.getLocalDbName() names
-- (SuperHypnotist_en for English, SuperHypnotist_zh_CN otherwise), rows with pid 0 and pid 1.
CREATE TABLE SuperHypnotist_zh_CN (_id INTEGER PRIMARY KEY, pid INTEGER, title TEXT, content TEXT);
CREATE TABLE SuperHypnotist_en (_id INTEGER PRIMARY KEY, pid INTEGER, title TEXT, content TEXT);

INSERT INTO SuperHypnotist_zh_CN VALUES (1, 0, '如何开始睡眠监测？', '在首页选择监测设备，设置闹钟后点击开始，把手机放在枕边即可。');
INSERT INTO SuperHypnotist_zh_CN VALUES (2, 0, '监测时需要联网吗？', '不需要。监测在本机进行，联网后报告会自动同步。');
INSERT INTO SuperHypnotist_zh_CN VALUES (3, 1, '如何查看睡眠报告？', '结束监测后会打开报告页，也可以在日历中选择日期查看。');
INSERT INTO SuperHypnotist_zh_CN VALUES (4, 1, '如何删除一份报告？', '在报告页点击右上角菜单，选择删除。');

INSERT INTO SuperHypnotist_en VALUES (1, 0, 'How do I start sleep monitoring?', 'Choose a device on the home page, set the alarm and tap Start. Keep the phone beside your pillow.');
INSERT INTO SuperHypnotist_en VALUES (2, 0, 'Do I need a network while monitoring?', 'No. Monitoring runs on the phone; reports sync when you are online.');
INSERT INTO SuperHypnotist_en VALUES (3, 1, 'How do I see my sleep report?', 'The report opens when monitoring ends; pick a date in the calendar to see older ones.');
INSERT INTO SuperHypnotist_en VALUES (4, 1, 'How do I delete a report?', 'Open the report, tap the menu at the top right and choose Delete.');
